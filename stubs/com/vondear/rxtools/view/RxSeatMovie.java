// Stand-in for the RxTools library's seat view com.vondear.rxtools.view.RxSeatMovie: only its
// nested SeatChecker callback type, which BuyTicketsActivity implements; the app draws seats with
// its own cn.midelor.hmcinema.seatmovie.RxSeatMovie.
package com.vondear.rxtools.view;

public class RxSeatMovie {

    /** Seat callbacks, 0-based row and column. */
    public interface SeatChecker {
        boolean isValidSeat(int row, int column);

        boolean isSold(int row, int column);

        void checked(int row, int column);

        void unCheck(int row, int column);

        String[] checkedSeatTxt(int row, int column);
    }
}
