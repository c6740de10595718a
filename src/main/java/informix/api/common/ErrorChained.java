package informix.api.common;

import informix.api.ErrorManaged;

/**
 * Interface for error managed objects that can be chained
 */
public interface ErrorChained extends ErrorManaged{
}
