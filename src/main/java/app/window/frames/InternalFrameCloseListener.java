/*
 * On internal frame close, stores the owner's option pane choice when it is an Integer, then
 * returns focus to the owner window.
 */
package app.window.frames;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * 内部フレームクローズイベントを捕捉します。
 *
 */
final class InternalFrameCloseListener
	extends InternalFrameAdapter {

	private DesktopWindowManager owner = null;

	InternalFrameCloseListener(final DesktopWindowManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void internalFrameClosed(final InternalFrameEvent e) {
		if ( this.owner.optionPane != null ) {
			final Object optionValue = this.owner.optionPane.getValue();
			if ( optionValue != null ) {
				if ( optionValue instanceof Integer ) {
					// The result is written to a static field, so it holds only the most recent
					// dialog choice.
					DesktopWindowManager.lastOptionResult = ((Integer)optionValue).intValue();
				}
			}
		}

		this.owner.focusWindow();
	}
}
