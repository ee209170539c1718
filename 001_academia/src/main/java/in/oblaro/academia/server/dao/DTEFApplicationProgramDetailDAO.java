/*
 * Extends GenericIDGenDAO rather than GenericDAO and works with DTEFApplicationProgramDetail
 * records. It parses a response string into name/value pairs or post-admission rows, and finds
 * details by application program ids, by person plus application program, or by applicant person.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSDTEFApplicationProgramDetail;
import in.oblaro.academia.common.wsentity.WSDtefPostAdmission;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;

import java.util.List;

public interface DTEFApplicationProgramDetailDAO extends GenericIDGenDAO<DTEFApplicationProgramDetail, Long> {
    /**
     * Takes the raw response as a String and returns the WSNameValue pairs derived from it.
     */
    List<WSNameValue> getResponseData(String response);

    List<WSNameValue> getDTEFApplicationProgramDetail(List<Long> applicationProgramId);

    DTEFApplicationProgramDetail findByPersonIdAppProgId(Long personId, Long applicationProgramId);

    List<WSDtefPostAdmission> fetchDTEFPostAdmissionDetail(String response);

    WSNameValue findByApplicantPersonId(Long applicantPersonId);

    /**
     * Returns typed WSDTEFApplicationProgramDetail rows for many ids. The lookup above returns
     * plain name/value pairs instead.
     */
    List<WSDTEFApplicationProgramDetail> getDTEFApplicationProgramDetails(List<Long> applicationProgramIds);
}
