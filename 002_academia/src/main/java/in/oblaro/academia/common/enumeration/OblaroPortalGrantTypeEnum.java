/*
 * Eight plain constants name the portal grant types; they carry no extra data.
 */
package in.oblaro.academia.common.enumeration;

public enum OblaroPortalGrantTypeEnum {

	APPLICANT,PUBLIC,COREERP,STUDENT,FACULTY,EXTERNAL_USER,ENQUIRY, SSO;
}
