/*
 * Extends GenericService for AgendaNumber with one no-argument query returning agenda numbers as
 * WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AgendaNumber;

import java.util.List;

public interface AgendaNumberService extends GenericService<AgendaNumber> {

	List<WSNameValue> findAllAgendaNumber();
}
