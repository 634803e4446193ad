/*
 * At xhdpi, where the density is 2.0, dp2px doubles its input: 5 gives 10, and 50f gives 100
 * through the overload that takes no context. 1.3f gives 2.6, and the expected 3 shows the result
 * is not truncated.
 */
package com.mitavia.baselibrary.util.display;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpBecomesPixelsOfTheScreenDensity() {
        assertEquals(10, DensityUtils.dp2px(RuntimeEnvironment.getApplication(), 5));
        assertEquals(100, DensityUtils.dp2px(50f));
        assertEquals(3, DensityUtils.dp2px(RuntimeEnvironment.getApplication(), 1.3f));
    }
}
