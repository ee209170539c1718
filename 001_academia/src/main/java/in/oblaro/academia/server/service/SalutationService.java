/*
 * Adds Salutation lookups by name and by title code, each returning one entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Salutation;

public interface SalutationService extends GenericService<Salutation> {

    public Salutation findByName(String name);

    public Salutation findByTitleCode(String code);

}
