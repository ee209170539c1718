/*
 * Declares the service contract for StudentPromotion entities and adds no members beyond
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPromotion;

public interface StudentPromotionService extends GenericService<StudentPromotion> {
	
}
