/*
 * Pairs a SearchParamValidation, which holds the submitted search codes and a validation result,
 * with the LocProgStudentCourse tree. Both are plain references with no checks, so either may be
 * null.
 */
package in.oblaro.academia.server.aim.dto;

public class DetailWithValidation {

    private SearchParamValidation searchParamValidation;
    private LocProgStudentCourse locProgStudentCourse;

    public SearchParamValidation getSearchParamValidation() {
        return searchParamValidation;
    }

    public void setSearchParamValidation(SearchParamValidation searchParamValidation) {
        this.searchParamValidation = searchParamValidation;
    }

    public LocProgStudentCourse getLocProgStudentCourse() {
        return locProgStudentCourse;
    }

    public void setLocProgStudentCourse(LocProgStudentCourse locProgStudentCourse) {
        this.locProgStudentCourse = locProgStudentCourse;
    }
}
