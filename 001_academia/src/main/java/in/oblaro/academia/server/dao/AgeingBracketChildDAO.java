/*
 * Declares AgeingBracketChild persistence keyed by Long, with one list lookup by ageing bracket
 * id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AgeingBracketChild;

import java.util.List;

public interface AgeingBracketChildDAO extends GenericDAO<AgeingBracketChild, Long>{

	List<AgeingBracketChild> findAgeingBracketChildByAgeingBracketId(Long id);


}
