#version 330

uniform sampler2D InSampler;
uniform sampler2D PrevSampler;

layout(std140) uniform SamplerInfo {
    vec2 OutSize;
    vec2 InSize;
    vec2 PrevSize;
};

layout(std140) uniform MotionBlurSettings {
    float BlurAmount;
};

in vec2 texCoord;

out vec4 fragColor;

// Blends the new frame with the previous blurred ones; BlurAmount 1..10 keeps 9..90 % of the old.
void main() {
    float keep = clamp(BlurAmount * 0.09, 0.0, 0.9);
    vec3 color = mix(texture(InSampler, texCoord).rgb, texture(PrevSampler, texCoord).rgb, keep);
    fragColor = vec4(color, 1.0);
}
