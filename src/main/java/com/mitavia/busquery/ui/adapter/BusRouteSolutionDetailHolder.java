/*
 * Binds one Steps item from the list to a row of a route-detail timeline, made of a connector line
 * above, a circular icon, a connector line below and text blocks. Each bind first puts every
 * optional view into a fixed default state. A switch on the step's type then chooses the icon, the
 * text colour, the tip labels and which connector lines show. Types 1 to 5 each have their own
 * branch. Any other type keeps the default state with the step name as its only text.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busquery.R;

import java.util.List;

public class BusRouteSolutionDetailHolder extends CustomHolder<Steps> {

    public BusRouteSolutionDetailHolder(View itemView) {
        super(itemView);
    }

    public BusRouteSolutionDetailHolder(List list, View itemView) {
        super(list, itemView);
    }

    public BusRouteSolutionDetailHolder(Context context, List list, int rid) {
        super(context, list, rid);
    }

    /**
     * Looks up every child view on each bind, so nothing is cached between positions. Items in the
     * list that are not Steps are skipped and leave the row as it was.
     */
    @Override
    public void initView(final int position, List lst, Context context) {
        TextView ui_bus_tv_steps = (TextView) itemView.findViewById(R.id.busquery_tv_steps);
        ImageView ui_bus_iv_above_line = (ImageView) itemView.findViewById(R.id.busquery_iv_above_line);
        ImageView ui_bus_iv_below_line = (ImageView) itemView.findViewById(R.id.busquery_iv_below_line);
        ImageView ui_bus_iv_circle = (ImageView) itemView.findViewById(R.id.busquery_iv_circle);
        TextView ui_bus_tv_stepsindex = (TextView) itemView.findViewById(R.id.busquery_tv_stepsindex);
        TextView ui_bus_tv_tip = (TextView) itemView.findViewById(R.id.busquery_tv_tip);
        LinearLayout ui_bus_ll_station = (LinearLayout) itemView.findViewById(R.id.busquery_ll_station);
        TextView ui_bus_tv_station = (TextView) itemView.findViewById(R.id.busquery_tv_station);
        TextView ui_bus_tv_tip1 = (TextView) itemView.findViewById(R.id.busquery_tv_tip1);
        LinearLayout ui_bus_ll_way = (LinearLayout) itemView.findViewById(R.id.busquery_ll_way);
        TextView ui_bus_tv_way = (TextView) itemView.findViewById(R.id.busquery_tv_way);
        RelativeLayout ui_bus_rl_circle = (RelativeLayout) itemView.findViewById(R.id.busquery_rl_circle);


        if (lst.get(position) instanceof Steps) {

            // The reset is needed because rows are recycled. Each case below only switches on the
            // views it uses, so without this step a row last bound as a bus line would keep
            // showing its station block when bound as a transfer station.
            VisibilityUtils.setGone(ui_bus_ll_station,ui_bus_ll_way,ui_bus_tv_stepsindex,ui_bus_tv_tip,ui_bus_tv_tip1);
            VisibilityUtils.setVisible(ui_bus_iv_above_line,ui_bus_iv_below_line,ui_bus_rl_circle,ui_bus_tv_steps);

            Steps steps = (Steps) lst.get(position);
            // The name is the default main text. The type 1 branch may replace it with the station
            // or hide it.
            ui_bus_tv_steps.setText(steps.getName());



            switch (steps.getType()){
                case 1: // 步行
                    ui_bus_iv_circle.setImageResource(R.drawable.busquery_ic_walk);
                    ui_bus_tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    VisibilityUtils.setVisible(ui_bus_tv_tip);
                    // With a station, the tip holds the name plus the "to" string, and the main
                    // line holds the station. For example, name "A" and station "B" give the tip
                    // "A <to-tip>:" and the main text "B". Without a station, only the tip shows
                    // the name.
                    if(!StringUtils.isEmptyString(steps.getStation())){
                        ui_bus_tv_tip.setText(steps.getName()+" "+context.getResources().getString(R.string.busquery_to_tip)+":");
                        ui_bus_tv_steps.setText(steps.getStation());
                    }else{
                        ui_bus_tv_tip.setText(steps.getName());
                        VisibilityUtils.setGone(ui_bus_tv_steps);
                    }

                    break;
                case 2: // 公交线路
                    ui_bus_tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_prominent));
                    VisibilityUtils.setVisible(ui_bus_tv_tip,ui_bus_ll_way);
                    ui_bus_tv_way.setText(steps.getDesc());

                    // A same-step row hides the circle and the index and is labelled with the "or"
                    // string, so it carries no node marker of its own. Only rows that are not
                    // same-step get the bus icon.
                    if(steps.isSameStep()){
                        VisibilityUtils.setGone(ui_bus_rl_circle,ui_bus_tv_stepsindex);
                        ui_bus_tv_tip.setText(context.getString(R.string.busquery_or)+":");
                    }else{
                        ui_bus_tv_tip.setText(context.getString(R.string.busquery_get_on)+":");
                        ui_bus_iv_circle.setImageResource(R.drawable.busquery_ic_bus);
                    }


                    // The get-off station block stays hidden from the reset unless the step has a
                    // non-empty station.
                    if(!StringUtils.isEmptyString(steps.getStation())){
                        VisibilityUtils.setVisible(ui_bus_ll_station,ui_bus_tv_tip1);
                        ui_bus_tv_tip1.setText(context.getString(R.string.busquery_get_off_station)+":");
                        ui_bus_tv_station.setText(steps.getStation());
                        ui_bus_tv_station.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    }
                    break;
                case 3: // 换乘站
                    ui_bus_iv_circle.setImageResource(R.drawable.busquery_ic_changestation);
                    ui_bus_tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_prominent));
                    VisibilityUtils.setVisible(ui_bus_tv_tip);
                    ui_bus_tv_tip.setText(context.getString(R.string.busquery_change_station)+":");
                    break;
                case 4: // 起点
                    ui_bus_iv_circle.setImageResource(R.drawable.busquery_ico_station_start);
                    ui_bus_tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));

                    // INVISIBLE rather than GONE keeps the space of the upper line, so the circle
                    // stays in the same position as in the other rows. It only hides the line
                    // leading into the start point.
                    VisibilityUtils.setInvisible(ui_bus_iv_above_line);
                    VisibilityUtils.setVisible(ui_bus_iv_below_line);
                    VisibilityUtils.setGone(ui_bus_tv_stepsindex);
                    break;
                case 5: // 终点
                    ui_bus_iv_circle.setImageResource(R.drawable.busquery_ico_station_end);
                    ui_bus_tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    // Mirrors the start case: the line below is hidden because nothing follows the
                    // end point, and the line above still connects it to the previous row.
                    VisibilityUtils.setInvisible(ui_bus_iv_below_line);
                    VisibilityUtils.setVisible(ui_bus_iv_above_line);
                    VisibilityUtils.setGone(ui_bus_tv_stepsindex);
                    break;
            }




        }

    }
}
