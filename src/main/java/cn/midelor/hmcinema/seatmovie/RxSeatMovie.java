/*
 * Adapts a grid-style seat setup to SeatMovie, which draws from a SeatSelectBean. setData and
 * setSeatChecker both rebuild that bean from the row and column counts and the RxTools checker.
 * setSeatChecker also wraps the RxTools checker in SeatMovie's own SeatChecker interface so
 * selection events reach it.
 */
package cn.midelor.hmcinema.seatmovie;

import android.content.Context;
import android.util.AttributeSet;

import cn.midelor.hmcinema.bean.SeatSelectBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's seat map (SeatMovie) taking the RxTools-style checker, which has no seat text,
 * index, removal or external checked state.
 */
public class RxSeatMovie extends SeatMovie {

    /**
     * Kept so setGrid can ask which seats exist and which are sold; it is null until
     * setSeatChecker runs.
     */
    private com.vondear.rxtools.view.RxSeatMovie.SeatChecker rxChecker;

    public RxSeatMovie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(int row, int column) {
        // The counts are stored before setGrid, which reads them to build the seat list.
        this.row = row;
        this.column = column;
        setGrid();
        super.setData(row, column);
    }

    /**
     * SeatMovie draws the seats of a session's seat list: here the row x column grid, leaving out
     * the seats the checker calls invalid and marking those it calls sold.
     */
    private void setGrid() {
        List<Map<String, String>> seats = new ArrayList<>();
        // Rows and columns are 1-based in the seat data but 0-based for the checker, hence r - 1
        // and c - 1. With no checker every seat exists and none is sold, so 2 rows by 3 columns
        // give six seats, "1-1" to "2-3".
        for (int r = 1; r <= row; r++) {
            for (int c = 1; c <= column; c++) {
                if (rxChecker == null || rxChecker.isValidSeat(r - 1, c - 1)) {
                    Map<String, String> seat = new HashMap<>();
                    seat.put("seat_row", String.valueOf(r));
                    seat.put("seat_col", String.valueOf(c));
                    seat.put("graph_row", String.valueOf(r));
                    seat.put("graph_col", String.valueOf(c));
                    seat.put("seat_type_id", "1");
                    seat.put("seat_status", rxChecker != null && rxChecker.isSold(r - 1, c - 1) ? "1" : "0");
                    seat.put("bind_id", "0");
                    seat.put("seat_no", r + "-" + c);
                    seats.add(seat);
                }
            }
        }
        // Wraps the seats in the data/sessionSeat shape that SeatSelectBean is read from, then
        // round-trips the maps through Gson so they fill the bean's fields.
        Map<String, Object> data = new HashMap<>();
        data.put("maxRow", String.valueOf(row));
        data.put("maxCol", String.valueOf(column));
        data.put("sessionSeat", seats);
        Map<String, Object> bean = new HashMap<>();
        bean.put("data", data);
        Gson gson = new Gson();
        setSeatSelectBean(gson.fromJson(gson.toJson(bean), SeatSelectBean.class));
    }

    public void setSeatChecker(final com.vondear.rxtools.view.RxSeatMovie.SeatChecker checker) {
        // Stored before setGrid so the rebuilt grid already reflects the new checker.
        rxChecker = checker;
        setGrid();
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

            // Only row and column are passed on; the RxTools callback takes no seat text or count.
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
