/*
 * Carries the server's date and time as a JAXB root element extending WSBaseEntity: one
 * java.util.Date, a time zone String and several preformatted String renderings. Nothing here
 * formats or derives any field. The values agree only if whoever fills the object builds every
 * String from the same Date and zone.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WS entity to contain server date and time ( different format, with timezone)
 *
 *
 */
@XmlRootElement
public class WSServerDateTime extends WSBaseEntity {

    /**
     * Date is mutable and both accessors pass the same reference, so changing the returned Date
     * also changes this object's value.
     */
    private Date serverDate;
    /**
     * Each String field is independent; changing or clearing one leaves the others as they were.
     */
    private String stringServerDate;
    private String stringServerTime;
    private String stringserverDateTime;
    /**
     * A plain String with no parsing, so its format is whatever the caller chose; nothing ties it
     * to serverDate, and a java.util.Date carries no zone of its own.
     */
    private String serverTimeZone;
    private String stringserverDateTimeDDMMYYYY;
    private String serverDateTimeYYYYMMDD;
    private String serverDateTimeYYYYMMDDTweentyFourHour;

    public Date getServerDate() {
        return serverDate;
    }

    public void setServerDate(Date serverDate) {
        this.serverDate = serverDate;
    }

    public String getServerTimeZone() {
        return serverTimeZone;
    }

    public void setServerTimeZone(String serverTimeZone) {
        this.serverTimeZone = serverTimeZone;
    }

    public String getStringServerDate() {
        return stringServerDate;
    }

    public void setStringServerDate(String stringServerDate) {
        this.stringServerDate = stringServerDate;
    }

    public String getStringServerTime() {
        return stringServerTime;
    }

    public void setStringServerTime(String stringServerTime) {
        this.stringServerTime = stringServerTime;
    }

    public String getStringserverDateTime() {
        return stringserverDateTime;
    }

    public void setStringserverDateTime(String stringserverDateTime) {
        this.stringserverDateTime = stringserverDateTime;
    }

    public String getStringserverDateTimeDDMMYYYY() {
        return stringserverDateTimeDDMMYYYY;
    }

    public void setStringserverDateTimeDDMMYYYY(String stringserverDateTimeDDMMYYYY) {
        this.stringserverDateTimeDDMMYYYY = stringserverDateTimeDDMMYYYY;
    }

    public String getServerDateTimeYYYYMMDD() {
        return serverDateTimeYYYYMMDD;
    }

    public void setServerDateTimeYYYYMMDD(String serverDateTimeYYYYMMDD) {
        this.serverDateTimeYYYYMMDD = serverDateTimeYYYYMMDD;
    }

    public String getServerDateTimeYYYYMMDDTweentyFourHour() {
        return serverDateTimeYYYYMMDDTweentyFourHour;
    }

    public void setServerDateTimeYYYYMMDDTweentyFourHour(String serverDateTimeYYYYMMDDTweentyFourHour) {
        this.serverDateTimeYYYYMMDDTweentyFourHour = serverDateTimeYYYYMMDDTweentyFourHour;
    }

}
