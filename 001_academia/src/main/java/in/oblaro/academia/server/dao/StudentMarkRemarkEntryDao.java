/*
 * Declares StudentMarkRemarkEntryCSM persistence with Long keys, adding nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentMarkRemarkEntryCSM;

public interface StudentMarkRemarkEntryDao extends GenericDAO<StudentMarkRemarkEntryCSM, Long>{

}
