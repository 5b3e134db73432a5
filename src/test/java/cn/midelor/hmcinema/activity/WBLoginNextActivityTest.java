/*
 * Starts StandInServer once for the class, then runs the binding check shared from
 * QQLoginNextActivityTest on a freshly set up WBLoginNextActivity. The check binds the phone with
 * a code typed on the screen's keyboard.
 */
package cn.midelor.hmcinema.activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.StandInServer;

import static cn.midelor.hmcinema.activity.QQLoginNextActivityTest.bind;

@RunWith(RobolectricTestRunner.class)
public class WBLoginNextActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Being @BeforeClass, this single start serves every test method in the class.
        StandInServer.start();
    }

    @Test
    public void bindsThePhoneWithTheCodeTypedOnTheKeyboard() throws Exception {
        bind(Robolectric.buildActivity(WBLoginNextActivity.class).setup().get());
    }
}
