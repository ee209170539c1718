/*
 * Declares data access for SiblingRanking entities with Long keys, adding a parameterless method
 * that returns a list of them.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SiblingRanking;

import java.util.List;

public interface SiblingRankingDAO extends GenericDAO<SiblingRanking, Long> {

    public List<SiblingRanking> findAllSiblingRanking();
}
