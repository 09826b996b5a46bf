/*
 * Builds a panel of image buttons from the container's image bean array and tracks which one is
 * selected. The constructor decides per item whether to load its image, using the progress store's
 * end image ids and end flag, and fixes its bounds; the items, images and bounds arrays share
 * indexes. selectedIndex, with -1 for none, is set by mouse hover or by the direction handlers,
 * which follow linked image names through findTarget. draw paints the selected item last, and
 * onEnter returns its link scene ID.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ResourceLoader;
import app.core2.ProgressStore;
import container.LayerContainer;
import container.bean.ImageBean;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/******************************************************************************************
 * イメージボタン一式
 ******************************************************************************************/
public final class ImageButtonPanel extends AbstractLayer {
    // 要素
    private ImageBean[] items = null;
    /**
     * Image of an item typed NG, drawn in place of any item whose image did not load; if several
     * items are NG, the last one wins.
     */
    private BufferedImage errorImage = null;
    /**
     * Aligned with items; a null entry means the item was skipped by its unlock rule or the loader
     * returned null, and such an item can never be selected.
     */
    private BufferedImage[] images = null;
    private Rectangle[] bounds = null;
    private int selectedIndex = -1;
    /**
     * Counts findTarget calls within one key press so a loop of links cannot recurse without end;
     * each direction handler resets it.
     */
    private int recursionDepth = 0;
    private ResourceLoader imageCache = ResourceLoader.getInstance();

    public ImageButtonPanel(LayerContainer container, int width, int height, ProgressStore progressStore, Point point) {
        super(container, width, height);

        if (this.container == null) {
            return;
        }

        // 画像のロード
        if (this.container.getImageBeanArray() != null) {
            items = this.container.getImageBeanArray();
            images = new BufferedImage[items.length];
            bounds = new Rectangle[items.length];
            for (int i = 0; i < items.length; i++) {
                boolean load = false;
                // END_SELECT items load only when the progress store holds their image id, END and
                // ONEND only when the end flag is set; every other type loads.
                if ("END_SELECT".equalsIgnoreCase(items[i].getImageType())) {
                    load = progressStore.containsEndImageId(items[i].getImageName());
                } else if ("END".equalsIgnoreCase(items[i].getImageType())
                        || "ONEND".equalsIgnoreCase(items[i].getImageType())) {
                    load = progressStore.isEndFlag();
                } else {
                    if ("NG".equalsIgnoreCase(items[i].getImageType())) {
                        errorImage = imageCache.getBufferedImage("img", items[i].getImageName());
                    }
                    load = true;
                }

                if (load) {
                    images[i] = imageCache.getBufferedImage("img", items[i].getImageName());
                }

                // && binds tighter than ||: the explicit size is used when width and height are
                // both non-zero, or when no image loaded; otherwise the image's own size. Example:
                // width 0 and a 120x40 image give a 120x40 box at the item's point.
                if (items[i].getWidth() != 0 && items[i].getHeight() != 0 || images[i] == null) {
                    bounds[i] = new Rectangle(items[i].getPointX(), items[i].getPointY(), items[i].getWidth(),
                            items[i].getHeight());
                } else {
                    bounds[i] = new Rectangle(items[i].getPointX(), items[i].getPointY(), images[i].getWidth(),
                            images[i].getHeight());
                }
            }
        }

        // Selects the button already under the given point, so it shows as selected as soon as the
        // panel appears.
        if (point != null) {
            updateHover(point);
        }
    }

    @Override
    public final void draw(Graphics2D g) {
        if (items == null) {
            return;
        }

        // 描画
        for (int i = 0; i < items.length; i++) {
            if (selectedIndex == i) {
                continue;
            }

            // An unloaded item shows errorImage, if any, at its bounds size. Types not listed
            // below, such as NG, ONEND and ONBUTTON, draw nothing in this loop.
            if (images[i] == null) {
                if (errorImage != null) {
                    g.drawImage(errorImage, items[i].getPointX(), items[i].getPointY(), bounds[i].width,
                            bounds[i].height, null);
                }
            } else if ("NORMAL".equalsIgnoreCase(items[i].getImageType())) {
                g.drawImage(images[i], items[i].getPointX(), items[i].getPointY(), bounds[i].width, bounds[i].height,
                        null);
            } else if ("END_SELECT".equalsIgnoreCase(items[i].getImageType())) {
                g.drawImage(images[i], items[i].getPointX(), items[i].getPointY(), bounds[i].width, bounds[i].height,
                        null);
                // Darkens an unselected END_SELECT item with 60% black; once selected it is
                // redrawn below without the shade.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
                g.setColor(Color.BLACK);
                g.fillRect(items[i].getPointX(), items[i].getPointY(), bounds[i].width, bounds[i].height);
                // Restores full opacity so later drawing on g is not dimmed.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
            } else if ("END".equalsIgnoreCase(items[i].getImageType())) {
                g.drawImage(images[i], items[i].getPointX(), items[i].getPointY(), bounds[i].width, bounds[i].height,
                        null);
            } else if ("BUTTON".equalsIgnoreCase(items[i].getImageType())) {
                g.drawImage(images[i], items[i].getPointX(), items[i].getPointY(), bounds[i].width, bounds[i].height,
                        null);
            }
        }

        if (selectedIndex < 0 || selectedIndex >= items.length) {
            return;
        }

        // ONEND and ONBUTTON items appear only in this pass, that is only while selected.
        if ("END_SELECT".equalsIgnoreCase(items[selectedIndex].getImageType())) {
            g.drawImage(images[selectedIndex], items[selectedIndex].getPointX(), items[selectedIndex].getPointY(),
                    bounds[selectedIndex].width, bounds[selectedIndex].height, null);
        } else if ("ONEND".equalsIgnoreCase(items[selectedIndex].getImageType())) {
            g.drawImage(images[selectedIndex], items[selectedIndex].getPointX(), items[selectedIndex].getPointY(),
                    bounds[selectedIndex].width, bounds[selectedIndex].height, null);
        } else if ("ONBUTTON".equalsIgnoreCase(items[selectedIndex].getImageType())) {
            g.drawImage(images[selectedIndex], items[selectedIndex].getPointX(), items[selectedIndex].getPointY(),
                    bounds[selectedIndex].width, bounds[selectedIndex].height, null);
        }
    }

    @Override
    public final boolean isAlive() {
        // Always false: the panel has no timed progress and changes only in response to input.
        return false;
    }

    @Override
    public final String onEnter() {
        return (!(selectedIndex < 0) && items != null) ? items[selectedIndex].getLinkSceneID() : null;
    }

    @Override
    public final void onDown() {
        // 探索回数をリセット
        recursionDepth = 0;
        // With no selection, the first key press picks the first selectable item, but only if that
        // item's down link resolves to a loaded item; the link target itself is not selected yet.
        if (selectedIndex < 0 || items == null) {
            if (items != null && findFirstSelectable() >= 0) {
                if (findTarget(items[findFirstSelectable()].getDownImageName(), 2) >= 0) {
                    selectedIndex = findFirstSelectable();
                }
            }
        } else {
            // Moves to the resolved target; if the chain fails, selectedIndex becomes -1 and the
            // selection is cleared.
            selectedIndex = findTarget(items[selectedIndex].getDownImageName(), 2);
        }
    }

    @Override
    public final void onUp() {
        // 探索回数をリセット
        recursionDepth = 0;
        if (selectedIndex < 0 || items == null) {
            if (items != null && findFirstSelectable() >= 0) {
                // Same as onDown with the up link; findTarget codes directions as 1 up, 2 down, 3
                // left, 4 right.
                if (findTarget(items[findFirstSelectable()].getUpImageName(), 1) >= 0) {
                    selectedIndex = findFirstSelectable();
                }
            }
        } else {
            selectedIndex = findTarget(items[selectedIndex].getUpImageName(), 1);
        }
    }

    @Override
    public final void onLeft() {
        // 探索回数をリセット
        recursionDepth = 0;
        if (selectedIndex < 0 || items == null) {
            if (items != null && findFirstSelectable() >= 0) {
                if (findTarget(items[findFirstSelectable()].getLeftImageName(), 3) >= 0) {
                    selectedIndex = findFirstSelectable();
                }
            }
        } else {
            selectedIndex = findTarget(items[selectedIndex].getLeftImageName(), 3);
        }
    }

    @Override
    public final void onRight() {
        // 探索回数をリセット
        recursionDepth = 0;
        if (selectedIndex < 0 || items == null) {
            if (items != null && findFirstSelectable() >= 0) {
                if (findTarget(items[findFirstSelectable()].getRightImageName(), 4) >= 0) {
                    selectedIndex = findFirstSelectable();
                }
            }
        } else {
            selectedIndex = findTarget(items[selectedIndex].getRightImageName(), 4);
        }
    }

    @Override
    public final void mouseMoved(MouseEvent event) {
        if (event != null) {
            updateHover(event.getPoint());
        }
    }

    private void updateHover(Point point) {
        // Cleared first, so moving off every button deselects; among overlapping bounds the lowest
        // index wins.
        selectedIndex = -1;
        if (bounds == null) {
            return;
        }

        for (int i = 0; i < bounds.length; i++) {
            if (bounds[i] != null && images[i] != null && bounds[i].contains(point)
                    && ("END_SELECT".equalsIgnoreCase(items[i].getImageType())
                            || "ONEND".equalsIgnoreCase(items[i].getImageType())
                            || "ONBUTTON".equalsIgnoreCase(items[i].getImageType()))) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Returns the lowest index whose type is END_SELECT, ONEND or ONBUTTON and whose image loaded,
     * or -1.
     */
    private int findFirstSelectable() {
        int selectableIndex = -1;
        if (items == null) {
            return selectableIndex;
        }

        for (int i = 0; i < items.length; i++) {
            if ("END_SELECT".equalsIgnoreCase(items[i].getImageType()) && images[i] != null) {
                return i;
            } else if ("ONEND".equalsIgnoreCase(items[i].getImageType()) && images[i] != null) {
                return i;
            } else if ("ONBUTTON".equalsIgnoreCase(items[i].getImageType()) && images[i] != null) {
                return i;
            }
        }
        return selectableIndex;
    }

    private int findTarget(String imageName, int direction) {
        recursionDepth++;
        // The tenth call in one key press returns -1, so at most nine names are followed.
        if (recursionDepth == 10) {
            return -1;
        }

        int targetIndex = -1;
        if (items == null || imageName == null) {
            return targetIndex;
        }

        // Takes the first item with the given name. If its image loaded it is the target, whatever
        // its type; otherwise the search follows that item's link in the same direction. Example:
        // A's right link names B, B did not load and B's right link names C, which did; onRight
        // from A selects C.
        for (int i = 0; i < items.length; i++) {
            if (imageName.equals(items[i].getImageName())) {
                if (images[i] != null) {
                    return i;
                }

                String target = null;
                if (direction == 1) {
                    target = items[i].getUpImageName();
                } else if (direction == 2) {
                    target = items[i].getDownImageName();
                } else if (direction == 3) {
                    target = items[i].getLeftImageName();
                } else if (direction == 4) {
                    target = items[i].getRightImageName();
                }
                return findTarget(target, direction);
            }
        }
        return targetIndex;
    }

    @Override
    protected final void onStop() {
        // After this, draw, onEnter, mouseMoved and the direction handlers find null arrays and do
        // nothing or return null.
        items = null;
        errorImage = null;
        images = null;
        bounds = null;
        imageCache = null;
    }
}
