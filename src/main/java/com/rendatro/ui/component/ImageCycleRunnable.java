package com.rendatro.ui.component;

/**
 * ImageCycleView's timer tick.
 */
class ImageCycleRunnable implements Runnable {
    final ImageCycleView view;

    ImageCycleRunnable(ImageCycleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showNextImage();
    }
}
