/*
 * Declares a StudentMarkRemarkEntryCSM service that adds nothing beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentMarkRemarkEntryCSM;

public interface StudentMarkRemarkEntryService extends GenericService<StudentMarkRemarkEntryCSM> {

}
