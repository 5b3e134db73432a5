// Stand-in for the CoverFlow library's CoverFlow: a page transformer that shrinks (and optionally
// turns and pulls together) the pages beside the current one of a ViewPager.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private CoverFlow(final Builder b) {
        b.pager.setPageMargin((int) b.pagerMargin);
        b.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position: 0 for the current page, -1 / 1 for its neighbours.
                float p = Math.max(-1f, Math.min(1f, position));
                float scale = 1f - b.scale * Math.abs(p);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-p * b.spaceSize);
                page.setRotationY(-p * b.rotationY);
            }
        });
    }

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        /** How much a neighbour page shrinks (0.3 shows it at 70%). */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        /** How far neighbour pages are pulled towards the current one, in px. */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /** Degrees a neighbour page is turned about the vertical axis. */
        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
