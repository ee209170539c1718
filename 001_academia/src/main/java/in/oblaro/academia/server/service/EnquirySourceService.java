/*
 * Read-only lookups of enquiry sources, either all of them or one by name; it does not extend
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquirySource;

import java.util.List;

public interface EnquirySourceService {
    public List<EnquirySource> findAll();
    public EnquirySource findByEnquirySourceName(String name);
}
