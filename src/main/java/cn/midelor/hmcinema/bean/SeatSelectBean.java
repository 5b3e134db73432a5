package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Seat map of a session (film/getSessionSeat.do). resultCode 0 is success.
 */
public class SeatSelectBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * maxRow and maxCol are numbers as text. paied true means an unpaid order (orderID) is
     * already held for this member.
     */
    public static class DataBean {
        private String maxRow;
        private String maxCol;
        private boolean paied;
        private String orderID;
        private List<SessionSeatBean> sessionSeat;

        public String getMaxRow() {
            return maxRow;
        }

        public String getMaxCol() {
            return maxCol;
        }

        public boolean isPaied() {
            return paied;
        }

        public String getOrderID() {
            return orderID;
        }

        public List<SessionSeatBean> getSessionSeat() {
            return sessionSeat;
        }

        /**
         * All values are text. seat_type_id "1" normal, "2" lovers seat (pairs share bind_id);
         * seat_status "0" free, "1"/"-1"/"3" taken or unavailable. graph_row/graph_col place the seat
         * in the grid (1-based), seat_row/seat_col are its printed row and column.
         */
        public static class SessionSeatBean {
            private String seat_row;
            private String seat_col;
            private String graph_row;
            private String graph_col;
            private String seat_type_id;
            private String seat_status;
            private String bind_id;
            private String seat_no;

            public String getSeat_row() {
                return seat_row;
            }

            public String getSeat_col() {
                return seat_col;
            }

            public String getGraph_row() {
                return graph_row;
            }

            public String getGraph_col() {
                return graph_col;
            }

            public String getSeat_type_id() {
                return seat_type_id;
            }

            public String getSeat_status() {
                return seat_status;
            }

            public String getBind_id() {
                return bind_id;
            }

            public String getSeat_no() {
                return seat_no;
            }
        }
    }
}
