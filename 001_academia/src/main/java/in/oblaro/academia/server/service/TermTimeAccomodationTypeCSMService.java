/*
 * Declares no members of its own; every operation on TermTimeAccomodationTypeCSM comes from
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TermTimeAccomodationTypeCSM;

public interface TermTimeAccomodationTypeCSMService extends GenericService<TermTimeAccomodationTypeCSM> {
}
