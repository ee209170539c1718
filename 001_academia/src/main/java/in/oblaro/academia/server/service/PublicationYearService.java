/*
 * Exposes only the GenericService operations for PublicationYear entities and adds none of its
 * own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PublicationYear;

public interface PublicationYearService extends GenericService<PublicationYear> {
}
