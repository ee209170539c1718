/*
 * Lookups of enquiry types: all of them, or one by name, code or id; it does not extend
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryType;

import java.util.List;

public interface EnquiryTypeService  {
    public List<EnquiryType> findAll();
    public EnquiryType enquriyTypeByName(String pgmcat);
    public EnquiryType enquriyTypeByCode(String code);
    public EnquiryType findById(Long id);
}
