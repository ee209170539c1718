package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Media;

/**
 * Declares no members of its own; it only types GenericService to Media.
 */
public interface MediaService extends GenericService<Media> {
}
