/*
 * Data access for QualificationIttSpecialism entities keyed by Long; it declares nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QualificationIttSpecialism;

public interface QualificationIttSpecialismDAO extends GenericDAO<QualificationIttSpecialism, Long> {

}
