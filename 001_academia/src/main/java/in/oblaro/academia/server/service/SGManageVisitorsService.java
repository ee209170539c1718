/*
 * Declares visitor management: a filtered grid of SGManageVisitors entities, and name, card,
 * booking and student searches returned as NameValueModel pairs. It also covers detail lookups as
 * SGManageVisitorModel, an image lookup returned as a String, and a card uniqueness check per
 * academy location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SGManageVisitorModel;

import java.util.List;

public interface SGManageVisitorsService extends GenericIDGenService<SGManageVisitors> {

    /**
     * Thirteen filters plus DataListCriteria; bookingId is a Long here, unlike the String
     * bookingId in SGAppointmentService.gridData.
     */
    public List<SGManageVisitors> gridData(DataListCriteria criteria, String visitorName, Long visitorCategoryId, String cardNumber, String status,
            Long bookingId, String phoneNumber, String email, String studentIdNumber, String parentGuardianName, String studentName,
            String student, Boolean isVisitorIn, Long alID);

    /**
     * findAllVisitorCard and findVisitorCards both take no arguments and return NameValueModel
     * lists, so only the name separates them.
     */
    public List<NameValueModel> findAllVisitorCard();

    public List<NameValueModel> findVisitorByName(String searchText, Long alId);

    public List<NameValueModel> findVisitorCards();

    public List<NameValueModel> findAllVisitorNo(String searchText, Long visitorCategoryId);

    public List<NameValueModel> findParentGuardianStudentList(Long visitorId);

    public List<SGManageVisitorModel> findAllVisitorDetailsByName(String searchText, Long alId, Long visitorId);

    public String findVisitorImage(Long visitorID);

    public List<SGManageVisitorModel> findAllVisitorDetailsByParentName(Long visitorId, String searchText, Long alId, Long visitorCategoryId);

    public Boolean visitorCardCheckUniqueness(String code, Long alId);

    public List<NameValueModel> findAllStudentByName(String searchText, Long alId);

    public List<NameValueModel> findVisitorBookingId(String searchText);

    /**
     * Here earlierContactId is a String, not a Long like the other ids in this interface.
     */
    public List<SGManageVisitorModel> findVisitorDetailByEarlierContactId(String earlierContactId);

}
