package app.routing;

/**
 * Provides one candidate for the start and one for the end.
 */
public interface ProviderPair extends CandidateProvider {

    /**
     * Returns the candidate for the start.
     * @return the start candidate
     */
    public Candidate getStart();

    /**
     * Returns the candidate for the end.
     * @return the end candidate
     */
    public Candidate getEnd();
}
