/*
 * Declares a GenericService contract for ReportRating with one no-argument method returning a
 * list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ReportRating;

import java.util.List;

public interface ReportRatingService  extends GenericService<ReportRating>{
	
	List<ReportRating> findAllReportRating();

}
