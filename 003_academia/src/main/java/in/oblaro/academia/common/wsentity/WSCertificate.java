/*
 * Data holder for a certificate, with its name, code, category, applicability, document type and
 * linked roles, using Lombok getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * <b>WSCertificate</b>
 * <p>
 * Entity class holding the data of a Certificate
 * </p>
 */
@Getter
@Setter
public class WSCertificate extends WSVersionableEntity {
	/**
	 * Only isOnlyOrganisational defaults to false, so isActive starts as null until it is set.
	 */
	private Boolean isActive, isOnlyOrganisational = false;
	private String name, code;
	private CertificateCategory certificateCategory;
	private CertificateApplicableTo certificateApplicableTo;
	private Long dynamicDocumentTypeId, rolesCount;
	/**
	 * Starts as an empty list, so getRoleIds returns non-null unless a setter passes null.
	 */
	private List<WSNameValue> roleIds = new ArrayList<WSNameValue>();
	private Boolean isSequenceRequired;
}
