/*
 * Holds one booking row as eight String fields, each read and written through a direct getter and
 * setter with no conversion. Date and Currency stay as received text, so ordering or grouping by
 * them is left to callers. It is not Serializable, unlike the shown beans that are passed between
 * activities.
 */
package melvenor.recharge.bean;

/**
 * One AGENTRESERVATIONLIST row on top of the shared response fields. Bookingfare stays a String;
 * callers parse it.
 */
public class BookingListBean extends BaseResponseBean {
    /**
     * Package-private fields, reachable within melvenor.recharge.bean without the setters.
     */
    String Sector, Agencyname, Referenceid, Date, Bookingfare, Currency, Airlines, Status;

    public String getSector() {
        return Sector;
    }

    public void setSector(String sector) {
        Sector = sector;
    }

    public String getAgencyname() {
        return Agencyname;
    }

    public void setAgencyname(String agencyname) {
        Agencyname = agencyname;
    }

    public String getReferenceid() {
        return Referenceid;
    }

    public void setReferenceid(String referenceid) {
        Referenceid = referenceid;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getBookingfare() {
        return Bookingfare;
    }

    public void setBookingfare(String bookingfare) {
        Bookingfare = bookingfare;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getAirlines() {
        return Airlines;
    }

    public void setAirlines(String airlines) {
        Airlines = airlines;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
