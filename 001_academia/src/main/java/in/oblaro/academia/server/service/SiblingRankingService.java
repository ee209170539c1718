/*
 * Declares a single list lookup for SiblingRanking and, unlike the other services here, does not
 * extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SiblingRanking;

import java.util.List;

public interface SiblingRankingService {

	List<SiblingRanking> findAllSiblingRanking();

}
