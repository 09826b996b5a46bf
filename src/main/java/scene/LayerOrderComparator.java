/*
 * Sorts layer containers by ascending layer priority.
 */
package scene;

import container.LayerContainer;

import java.util.Comparator;

final class LayerOrderComparator implements Comparator
{
    LayerOrderComparator(final LayerRenderer r)
    {
    }

    // Comparator interface implementation----------------------------------------

    @Override
    public final int compare(final Object o1, final Object o2)
    {
        // The raw Comparator takes Object, so comparing anything other than a LayerContainer
        // throws ClassCastException.
        final LayerContainer c1 = (LayerContainer)o1;
        final LayerContainer c2 = (LayerContainer)o2;

        // For example, priorities 2 and 5 give -3, so c1 sorts first.
        return c1.getLayerPriority() - c2.getLayerPriority();
    }
}
