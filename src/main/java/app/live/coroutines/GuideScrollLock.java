package app.live.coroutines;

import androidx.compose.foundation.relocation.BringIntoViewParent;
import androidx.compose.foundation.relocation.BringIntoViewResponderNode;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.node.TraversableNode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Keeps a focused guide button from scrolling the guide: the guide scrolls itself to the channel
 * and programme chosen (DPadScrollCoroutine, ButtonClickHandler2), while Compose's pager, given
 * focus on a channel after the first, would scroll back to the channel above.
 */
final class GuideScrollLock extends ModifierNodeElement<GuideScrollLock.Node> {
    static final GuideScrollLock INSTANCE = new GuideScrollLock();

    static final class Node extends Modifier.Node implements TraversableNode, BringIntoViewParent {
        @Override
        public Object getTraverseKey() {
            return BringIntoViewResponderNode.TraverseKey;
        }

        @Override
        public Object bringChildIntoView(LayoutCoordinates childCoordinates, Function0<Rect> boundsProvider,
                Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }

    @Override
    public Node create() {
        return new Node();
    }

    @Override
    public void update(Node node) {
    }

    @Override
    public int hashCode() {
        return GuideScrollLock.class.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GuideScrollLock;
    }
}
