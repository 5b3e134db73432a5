/*
 * Seat-purchase screen: onCreate inflates the layout, binds rxtest through ButterKnife, then
 * configures it in init with a screen name, the numbers 20 and 10, and a seat checker. The
 * BaseActivity network and data hooks are all left empty, so this screen makes no requests of its
 * own.
 */
package cn.midelor.hmcinema.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.seatmovie.RxSeatMovie;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class BuyTicketsActivity extends BaseActivity {
    @Bind(R.id.rxtest)
    RxSeatMovie rxtest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buytickets_layout);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because rxtest is still null before binding.
        init();
    }
    private void init() {
        rxtest.setScreenName("546464646");
        rxtest.setData(20,10);
        rxtest.setSeatChecker(new com.vondear.rxtools.view.RxSeatMovie.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {
                // Only row 3 reports as a valid seat; every other row is rejected whatever the
                // column.
                return row == 3;
            }

            @Override
            public boolean isSold(int row, int column) {
                // Exactly one position, row 5 and column 5, reports as sold.
                if(row == 5 && column == 5){
                    return true;
                }
                return false;
            }

            @Override
            public void checked(int row, int column) {

            }

            @Override
            public void unCheck(int row, int column) {

            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return new String[0];
            }
        });
    }

    @Override
    protected void onCreate() {

    }


    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetBefore(int httpWhat) {

    }

    @Override
    protected void onNetSucess(String result, int httpWhat) {

    }

    @Override
    protected void onNetAfter(int httpWhat) {

    }

    @Override
    protected void onNetError(Call call, int httpWhat) {

    }

    @Override
    protected File parseleFileResponse(Response cancache) {
        return null;
    }
}
