/*
 * Implementation of ActivityEmbeddingComponent that adds no members of its own.
 */
package unnamed;

import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

public final class NoOpActivityEmbeddingComponent implements ActivityEmbeddingComponent {}
