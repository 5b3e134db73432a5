package cn.midelor.hmcinema.seatmovie;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's seat map (SeatMovie) taking the RxTools-style checker, which has no seat text,
 * index, removal or external checked state.
 */
public class RxSeatMovie extends SeatMovie {

    public RxSeatMovie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeatChecker(final com.vondear.rxtools.view.RxSeatMovie.SeatChecker checker) {
        setSeatChecker(new SeatChecker() {
            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return checker.checkedSeatTxt(row, column);
            }

            @Override
            public boolean isValidSeat(int row, int column) {
                return checker.isValidSeat(row, column);
            }

            @Override
            public boolean isSold(int row, int column) {
                return checker.isSold(row, column);
            }

            @Override
            public boolean reMoveSeat(int row, int column) {
                return false;
            }

            @Override
            public void checked(int row, int column, String seatTxt, int count) {
                checker.checked(row, column);
            }

            @Override
            public void unCheck(int row, int column, String seatTxt, int count) {
                checker.unCheck(row, column);
            }

            @Override
            public boolean isChecked(int row, int column) {
                return false;
            }
        });
    }
}
