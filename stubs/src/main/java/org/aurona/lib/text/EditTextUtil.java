/* Replacement for the text library's helper: asks for text and hands the layer's items out as a picture. */
package org.aurona.lib.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.EditText;
import android.widget.FrameLayout;

public class EditTextUtil {
    private FrameLayout root;
    private ShowTextStickerView layer;

    public EditTextUtil(FrameLayout root, ShowTextStickerView layer) {
        this.root = root;
        this.layer = layer;
    }

    /**
     * Asks for a text; OK with a text that isn't blank puts it on the picture.
     */
    public void addText() {
        final EditText edit = new EditText(root.getContext());
        new AlertDialog.Builder(root.getContext())
                .setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edit.getText().toString();
                        if (text.trim().length() > 0) {
                            layer.addText(text);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The square on screen; the items keep their places in it.
     */
    public void setTextSize(RectF rect) {
        layer.setSquare(rect);
    }

    public void resume() {
        layer.invalidate();
    }

    /**
     * The items as placed in the square, on a bitmap of the square's size; null with no items.
     */
    public Bitmap getResultBitmap() {
        if (layer.items.isEmpty()) return null;
        Bitmap bmp = Bitmap.createBitmap((int) layer.square.width(), (int) layer.square.height(), Bitmap.Config.ARGB_8888);
        layer.drawItems(new Canvas(bmp));
        return bmp;
    }
}
