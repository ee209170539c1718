/*
 * Binds GenericService to FileAcademyLocation and declares no further operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FileAcademyLocation;

public interface FileAcademyLocationService extends GenericService<FileAcademyLocation> {

}
