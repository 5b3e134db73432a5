package cn.midelor.hmcinema.bean;

/**
 * One seat of a row while choosing recommended seats: its place, state and weight
 * (distance from the row middle; lower is better). count is its index in the session seat list.
 */
public class SeatWeightBean {
    private String row;
    private String col;
    private String seatStatus;
    private String seatTypeNo;
    private String seatNo;
    private int count;
    private int weight;

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public String getSeatTypeNo() {
        return seatTypeNo;
    }

    public void setSeatTypeNo(String seatTypeNo) {
        this.seatTypeNo = seatTypeNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
