/*
 * Two bare constants, APPLICANT and SALE_REF, with no codes or labels.
 */
package in.oblaro.academia.common.enumeration;

public enum ApplicationFormSaleRefType {

	APPLICANT,SALE_REF;

}
