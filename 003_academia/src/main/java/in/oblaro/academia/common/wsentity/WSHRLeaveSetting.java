/*
 * Groups four lists of leave rules under one WSBaseEntity: ServiePeriodElligibility,
 * SanctioningDays, Clubbing and HolidayCheck entries, each its own WS element type. The class only
 * stores the lists. It neither creates empty lists nor copies what callers pass, so an unset list
 * is null and a passed list is shared with the caller.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHRLeaveSetting extends WSBaseEntity {

    /**
     * The lists keep insertion order and allow duplicates; nothing here sorts them or removes
     * repeats.
     */
    private List<WSHRLeaveSettingServiePeriodElligibility> wsHRLeaveSettingServiePeriodElligibilityList;
    private List<WSHRLeaveSettingSanctioningDays> wsHRLeaveSettingSanctioningDaysList;
    private List<WSHRLeaveSettingClubbing> wsHRLeaveSettingClubbingList;
    private List<WSHRLeaveSettingHolidayCheck> wsHRLeaveSettingHolidayCheckList;


    /**
     * Each getter returns the stored list itself, so a caller adding to it changes this object.
     * Check for null first, since no list is built by default.
     */
    public List<WSHRLeaveSettingServiePeriodElligibility> getWsHRLeaveSettingServiePeriodElligibilityList() {
        return wsHRLeaveSettingServiePeriodElligibilityList;
    }

    public void setWsHRLeaveSettingServiePeriodElligibilityList(List<WSHRLeaveSettingServiePeriodElligibility> wsHRLeaveSettingServiePeriodElligibilityList) {
        this.wsHRLeaveSettingServiePeriodElligibilityList = wsHRLeaveSettingServiePeriodElligibilityList;
    }

    public List<WSHRLeaveSettingSanctioningDays> getWsHRLeaveSettingSanctioningDaysList() {
        return wsHRLeaveSettingSanctioningDaysList;
    }

    public void setWsHRLeaveSettingSanctioningDaysList(List<WSHRLeaveSettingSanctioningDays> wsHRLeaveSettingSanctioningDaysList) {
        this.wsHRLeaveSettingSanctioningDaysList = wsHRLeaveSettingSanctioningDaysList;
    }

    public List<WSHRLeaveSettingClubbing> getWsHRLeaveSettingClubbingList() {
        return wsHRLeaveSettingClubbingList;
    }

    public void setWsHRLeaveSettingClubbingList(List<WSHRLeaveSettingClubbing> wsHRLeaveSettingClubbingList) {
        this.wsHRLeaveSettingClubbingList = wsHRLeaveSettingClubbingList;
    }

    public List<WSHRLeaveSettingHolidayCheck> getWsHRLeaveSettingHolidayCheckList() {
        return wsHRLeaveSettingHolidayCheckList;
    }

    public void setWsHRLeaveSettingHolidayCheckList(List<WSHRLeaveSettingHolidayCheck> wsHRLeaveSettingHolidayCheckList) {
        this.wsHRLeaveSettingHolidayCheckList = wsHRLeaveSettingHolidayCheckList;
    }
}
