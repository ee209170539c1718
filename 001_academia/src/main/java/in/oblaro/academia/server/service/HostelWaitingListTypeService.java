/*
 * Declares the HostelWaitingListType service with two list methods. One returns
 * WSHostelWaitingListType rows and the other returns WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSHostelWaitingListType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelWaitingListType;

import java.util.List;

public interface HostelWaitingListTypeService extends GenericService<HostelWaitingListType> {

    List<WSHostelWaitingListType> findAllHostelWaitingListType();

    List<WSNameValue> findAllHostelWaitingListForApplicant();
}
