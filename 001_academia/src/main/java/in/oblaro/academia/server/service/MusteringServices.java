/*
 * Declares one lookup that returns Mustering records for an exam date-time id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Mustering;

import java.util.List;

public interface MusteringServices {
	
	public List<Mustering> findAllMustering(Long exam_date_time_id);
   
}
