/*
 * Renders one transfer solution as a card. The card is titled with the 1-based solution number.
 * process flattens the route's grouped steps into a list of Steps rows, and a nested RecyclerView
 * shows them through SolutionItemHolder. A click on the card or on any inner row reports the whole
 * route bean to the holder's listener. Within initView the order is fixed: the field list is
 * reset, process fills it, and only then is the adapter built over it.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busquery.R;

import java.util.ArrayList;
import java.util.List;

public class BusTransferSolutionHolder extends CustomHolder<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> {

    /**
     * Rebuilt on every bind and read by the nested adapter. The initView parameter has the same
     * name, so the code refers to this field as this.lst.
     */
    private List<Steps> lst;



    public BusTransferSolutionHolder(View itemView) {
        super(itemView);
    }

    public BusTransferSolutionHolder(List list, View itemView) {
        super(list, itemView);
    }

    public BusTransferSolutionHolder(Context context, List list, int rid) {
        super(context, list, rid);
    }

    @Override
    public void initView(final int position, List lst, final Context context) {
        final TextView ui_bus_tv_title = (TextView) itemView.findViewById(R.id.busquery_tv_title);
        RecyclerView ui_bus_rl_solution = (RecyclerView) itemView.findViewById(R.id.busquery_rl_solution);

        // The title is set before the type check and is 1-based, so position 0 shows the solution
        // string followed by "1".
        ui_bus_tv_title.setText(context.getString(R.string.busquery_solution)+(position+1));
        if (lst.get(position) instanceof GetTransferResult.ResultBeanX.ResultBean.RoutesBean) {
            final GetTransferResult.ResultBeanX.ResultBean.RoutesBean bean = (GetTransferResult.ResultBeanX.ResultBean.RoutesBean) lst.get(position);

            // A fresh list is needed because process only appends. Reusing the old list would pile
            // up rows from routes bound to this holder earlier.
            this.lst = new ArrayList<>();

            process(bean);

            // A new adapter is created on each bind, so the inner rows always match the current
            // bean.
            ui_bus_rl_solution.setAdapter(new DefaultAdapter<Steps>(context, this.lst, R.layout.busquery_item_solutionitem, new DefaultAdapterViewLisenter() {
                @Override
                public CustomHolder getBodyHolder(Context mcontext, List list, int mposition) {
                    SolutionItemHolder solutionItemHolder = new SolutionItemHolder(mcontext, list, mposition);
                    solutionItemHolder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<Steps>() {
                        @Override
                        public void onItemClick(int mposition, Steps mlst) {
                            if(BusTransferSolutionHolder.this.listener!=null){
                                // Forwards the inner row's position together with the outer route
                                // bean, not the clicked Steps. Listeners therefore always receive
                                // the whole route.
                                BusTransferSolutionHolder.this.listener.onItemClick(mposition,bean);
                            }
                        }
                    });
                    return solutionItemHolder;
                }
            }));
            ui_bus_rl_solution.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(BusTransferSolutionHolder.this.listener!=null){
                        // position and bean are captured when the row is bound.
                        BusTransferSolutionHolder.this.listener.onItemClick(position,bean);
                    }
                }
            });

        }

    }

    /**
     * Walks the route's step groups and builds an intermediate list. In it, type 3 rows name
     * boarding or transfer stations, type 2 rows name lines, and type 1 rows name walk targets.
     * The list is then filtered into this.lst. Each group must hold at least one step, because
     * get(0) is read from every group and from the lookahead groups.
     */
    private void process(GetTransferResult.ResultBeanX.ResultBean.RoutesBean bean){
        List<Steps> localLst = new ArrayList<>();

        for(int i=0;i<bean.getSteps().size();i++){
            if( bean.getSteps().get(i).size()>1){//大于一条说明多条路线合并

                // Only the first group adds a leading station row, taken from its own on_station,
                // so the list starts with where the rider first boards.
                if(i==0){//当前为第一条线路
                    Steps start = new Steps();
                    start.setType(3);
                    start.setName( bean.getSteps().get(i).get(0).getVehicle_info().getDetail().getOn_station());
                    localLst.add(start);
                }

                Steps targetitem = new Steps();
                targetitem.setType(2);
                String tempesName="";
                // Joins the names of all lines in the group with "/" and puts none after the last.
                // For example, names "A", "B" and "C" give "A/B/C".
                for(int j=0;j<bean.getSteps().get(i).size();j++){
                    if(j!=bean.getSteps().get(i).size()-1){
                        tempesName+= bean.getSteps().get(i).get(j).getVehicle_info().getDetail().getName()+"/";
                    }else{
                        tempesName+= bean.getSteps().get(i).get(j).getVehicle_info().getDetail().getName();
                    }
                }
                targetitem.setName(tempesName);
                localLst.add(targetitem);
                if(i+1<bean.getSteps().size()){
                    // The transfer row is named with the next leg's boarding station.
                    if(bean.getSteps().get(i+1).get(0).getVehicle_info().getType()== 3){//下一条为换乘
                        Steps item = new Steps();
                        item.setType(3);
                        item.setName( bean.getSteps().get(i+1).get(0).getVehicle_info().getDetail().getOn_station());
                        localLst.add(item);
                    }else if(i+2<bean.getSteps().size()&&bean.getSteps().get(i+2).get(0).getVehicle_info().getType()== 3){//下下一条是换乘,则下一条为步行，（上一条?->换乘）->步行->下下一条

                        // Skips the group in between and names the row after the boarding station
                        // of the group two ahead. If neither lookahead matches type 3, no station
                        // row is added after this line.
                        Steps item = new Steps();
                        item.setType(3);
                        item.setName(bean.getSteps().get(i+2).get(0).getVehicle_info().getDetail().getOn_station());
                        localLst.add(item);
                    }
                }

            }else{//单条的可能步行和公交线路
                // A single group whose vehicle type is 5 adds a type 1 row named after the next
                // group's boarding station. A type 5 group in last place adds nothing.
                if(bean.getSteps().get(i).get(0).getVehicle_info().getType()== 5){

                    if(i+1<bean.getSteps().size()){
                        Steps walk = new Steps();
                        walk.setType(1);
                        walk.setName( bean.getSteps().get(i+1).get(0).getVehicle_info().getDetail().getOn_station());
                        localLst.add(walk);
                    }
                }
                else{//公交线路
                    // Same as the merged branch, except that the line row uses the one step's name
                    // without joining.
                    if(i==0){//当前为第一条线路
                        Steps start = new Steps();
                        start.setType(3);
                        start.setName( bean.getSteps().get(i).get(0).getVehicle_info().getDetail().getOn_station());
                        localLst.add(start);
                    }

                    Steps targetitem = new Steps();
                    targetitem.setType(2);
                    targetitem.setName( bean.getSteps().get(i).get(0).getVehicle_info().getDetail().getName());
                    localLst.add(targetitem);
                    if(i+1<bean.getSteps().size()){
                        if(bean.getSteps().get(i+1).get(0).getVehicle_info().getType()== 3){//下一条为换乘
                            Steps item = new Steps();
                            item.setType(3);
                            item.setName( bean.getSteps().get(i+1).get(0).getVehicle_info().getDetail().getOn_station());
                            localLst.add(item);
                        }else if(i+2<bean.getSteps().size()&&bean.getSteps().get(i+2).get(0).getVehicle_info().getType()== 3){//下下一条是换乘,则下一条为步行，（上一条?->换乘）->步行->下下一条

                            Steps item = new Steps();
                            item.setType(3);
                            item.setName(bean.getSteps().get(i+2).get(0).getVehicle_info().getDetail().getOn_station());
                            localLst.add(item);
                        }
                    }

                }
            }
        }


        //gennerateUI
        for(int i=0;i<localLst.size();i++){
            // The first row is always kept, and a type 1 row in first place is turned into type 3
            // in place. After it, all type 1 rows are dropped. For example, [1 "S1", 2 "L1", 3
            // "S2", 1 "S3", 2 "L2"] becomes [3 "S1", 2 "L1", 3 "S2", 2 "L2"].
            if(i == 0){
                if(localLst.get(0).getType() == 1){
                    Steps steps = localLst.get(0);
                    steps.setType(3);
                    this.lst.add(steps);
                }else{
                    this.lst.add(localLst.get(i));
                }
            }else if(localLst.get(i).getType()!=1){
                this.lst.add(localLst.get(i));
            }
        }

    }
}
