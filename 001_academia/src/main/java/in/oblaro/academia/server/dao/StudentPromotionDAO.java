/*
 * Binds GenericDAO to StudentPromotion with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPromotion;

public interface StudentPromotionDAO extends GenericDAO<StudentPromotion, Long>{

}
