/*
 * Plain enum of four reference kinds, with no fields or lookup methods.
 */
package in.oblaro.academia.common.enumeration;

public enum ApplicationSaleRefType {
    ENQUIRED_EARLIER,APPLIED_EARLIER,EXISTING_STUDENT,STAFF
}
