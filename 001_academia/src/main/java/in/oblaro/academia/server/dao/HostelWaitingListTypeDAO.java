/*
 * Data access for HostelWaitingListType entities keyed by Long. Both queries take no arguments:
 * one returns WSHostelWaitingListType rows and the other WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSHostelWaitingListType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelWaitingListType;

import java.util.List;

public interface HostelWaitingListTypeDAO extends GenericDAO<HostelWaitingListType, Long> {

	public List<WSHostelWaitingListType> findAllHostelWaitingListType();

	public List<WSNameValue> findAllHostelWaitingListForApplicant();

}
