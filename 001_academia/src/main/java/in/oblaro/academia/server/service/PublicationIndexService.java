/*
 * Exposes only the GenericService operations for PublicationIndex entities and adds none of its
 * own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PublicationIndex;

public interface PublicationIndexService extends GenericService<PublicationIndex> {
}
