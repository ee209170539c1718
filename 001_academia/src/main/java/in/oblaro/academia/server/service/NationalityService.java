/*
 * Declares Nationality lookups by code, by name or by another-language code, plus a bulk query
 * that returns WSNationality transfer objects instead of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNationality;
import in.oblaro.academia.server.entity.Nationality;

import java.util.List;

public interface NationalityService extends GenericService<Nationality> {

    Nationality findNationalityByNationalityCode(final String nationalityCode);

    Nationality findNationalityByName(final String name);

    Nationality getNationality(String code);

    public Nationality getNationalityByOthLangCode(String code);

    public List<WSNationality> findAllNationality();
}
