// Stand-in for AndroidImageSlider (com.daimajia:slider, not served by any registry):
// DescriptionAnimation. Accepted by SliderLayout.setCustomAnimation, which plays no animation.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation {
}
