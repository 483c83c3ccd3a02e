/*
 * Packs one of two deferred jobs into a single Function0 whose invoke runs the job chosen by kind.
 * The first constructor sets kind 0 and keeps a back-stack entry, fragment and navigator state;
 * invoking then marks that entry's transition complete on the state. The second sets kind 1 and
 * keeps a tagged decoder, a deserializer and a previous value; invoking then decodes one value.
 * The three Object fields serve both jobs, and invoke casts them back according to kind.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavigatorState;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

/**
 * Deferred action: completes a fragment transition or decodes a value.
 */
public final class DeferredAction implements Function0 {

    /**
     * 0 selects the navigation job; every other value, including the 1 set by the second
     * constructor, selects decoding.
     */
    public final byte kind;

    public final Object entryOrDecoder; // navBackStackEntry / decoder

    public final Object fragmentOrStrategy; // fragment / deserializer

    public final Object stateOrValue; // navigatorState / value (nullable)

    // completes the fragment transition
    public DeferredAction(FragmentNavigator navigator, NavBackStackEntry navBackStackEntry, Fragment fragment, NavigatorState navigatorState) {
        this.kind = 0;
        this.entryOrDecoder = navBackStackEntry;
        this.fragmentOrStrategy = fragment;
        this.stateOrValue = navigatorState;
    }

    // decodes a value with the given deserializer
    public DeferredAction(TaggedDecoder decoder, DeserializationStrategy deserializer, Object nullable) {
        this.kind = 1;
        this.entryOrDecoder = decoder;
        this.fragmentOrStrategy = deserializer;
        this.stateOrValue = nullable;
    }

    @Override
    public Object invoke() {
        Object nullable = this.stateOrValue;
        Object fragment = this.fragmentOrStrategy;
        Object entryOrDecoder = this.entryOrDecoder;

        switch (this.kind) {
            case 0: {
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) entryOrDecoder;
                Fragment fragment2 = (Fragment) fragment;
                NavigatorState navigatorState = (NavigatorState) nullable;
                if (FragmentNavigator.c(2)) {
                    Objects.toString(navBackStackEntry);
                    Objects.toString(fragment2);
                }
                // Unit.INSTANCE is returned because Function0 must yield a value even though this
                // job produces none.
                navigatorState.markTransitionComplete(navBackStackEntry);
                return Unit.INSTANCE;
            }

            default: {
                TaggedDecoder decoder = (TaggedDecoder) entryOrDecoder;
                DeserializationStrategy deserializer = (DeserializationStrategy) fragment;
                // Because && short-circuits, the not-null mark is read only for a non-nullable
                // descriptor, and a nullable one leaves null handling to the deserializer. With a
                // non-nullable descriptor and no not-null mark, the result of decodeNull is
                // returned and the deserializer is never called.
                if (!deserializer.getDescriptor().isNullable() && !decoder.decodeNotNullMark()) {
                    return decoder.decodeNull();
                } else {
                    return decoder.decodeSerializableValue(deserializer, nullable);
                }
            }
        }
    }
}
